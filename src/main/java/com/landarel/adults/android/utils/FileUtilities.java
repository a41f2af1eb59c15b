/*
 * Reads a whole stream into one String, line by line. If reading fails, it prints the trace and
 * returns only the text read so far.
 */
package com.landarel.adults.android.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtilities {

	public static String  readAsString(Context context, InputStream oInputStream )
	{
        StringBuilder contents = new StringBuilder();

        InputStreamReader inputReader = new InputStreamReader(oInputStream);
        BufferedReader reader = new BufferedReader(inputReader);
        String text = "";

        try {
			// readLine strips line ends, so a newline is added back after every line, including
			// the last.
			while((text = reader.readLine()) != null) {
				contents.append(text).append('\n');
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

        return contents.toString();

        
	}
}
