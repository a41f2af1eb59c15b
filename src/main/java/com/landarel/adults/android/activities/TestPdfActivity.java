/*
 * Copies the asset named by the launching intent into the app's private files directory under the
 * same name. It then asks another app to show that copy as a PDF, through a FileProvider content
 * URI with read access granted. The activity shows no screen of its own, and it finishes at the
 * end of onCreate whether the copy and launch succeed or fail.
 */
package com.landarel.adults.android.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.landarel.adults.android.app.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an offline PDF from the assets into the app's files and hands it to the PDF viewer.
 */
public class TestPdfActivity extends BaseActivity {

    private static final String FILE_PROVIDER_AUTHORITY = "com.landarel.adults.android.fileprovider";
    private static final String PDF_TYPE = "application/pdf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String offlinePdf = getIntent().getStringExtra(Constants.OFFLINE_PDF_IN_FILES);
        File pdfFile = new File(getFilesDir(), offlinePdf);
        try {
            copyAsset(offlinePdf, pdfFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, pdfFile), PDF_TYPE);
            // The viewer runs in another app and cannot read this app's files directory, so this
            // flag lets it open just this one URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (IOException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }

    private void copyAsset(String assetName, File file) throws IOException {
        InputStream in = getAssets().open(assetName);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[4096];
        int read;
        // read returns -1 only at the end of the asset, and only the bytes read are written, so a
        // short last chunk is copied exactly. For example, a 10000-byte asset goes out as 4096,
        // 4096 and 1808.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.close();
        in.close();
    }
}
