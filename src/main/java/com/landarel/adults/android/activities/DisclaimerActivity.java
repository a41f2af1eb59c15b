/*
 * Shows the disclaimer layout; a tap on the accept button saves acceptance in Preferences, opens
 * MenuActivity and closes this screen.
 */
package com.landarel.adults.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landarel.adults.android.R;
import com.landarel.adults.android.utils.Preferences;

public class DisclaimerActivity extends BaseActivity{
	@Bind(R.id.accept_button)
	public Button acceptButton;

	private Preferences preferences = Preferences.getInstance(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disclaimer);
		// This must come after setContentView because binding looks up the button in that layout;
		// acceptButton is null before this call.
		ButterKnife.bind(this);
		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				preferences.setDisclaimerAccepted();
				Intent menuIntent = new Intent(DisclaimerActivity.this, MenuActivity.class);
				startActivity(menuIntent);
				// Finishing here removes the disclaimer, so pressing back from the menu does not
				// return to it.
				finish();
			}
		});
	}
}
