// Stand-in for the Facebook Android SDK (com.facebook): its login dialog, built in code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks for the user's fields; "Log in" returns them as extras (RESULT_OK), "Cancel" returns RESULT_CANCELED. */
public class FacebookActivity extends Activity {
    private static final String[] FIELDS = {"id", "name", "first_name", "last_name", "email"};
    private static final String[] HINTS = {"User id", "Name", "First name", "Last name", "E-mail"};

    /**
     * This stub's login screen takes the user's fields as typed text and returns them as result
     * extras, whereas Facebook's real FacebookActivity runs Facebook's own sign-in flow.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Facebook log in (stand-in)");
        root.addView(title);
        final EditText[] edits = new EditText[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            edits[i] = new EditText(this);
            edits[i].setHint(HINTS[i]);
            edits[i].setTag(FIELDS[i]);
            root.addView(edits[i]);
        }
        root.addView(button("Log in", v -> {
            Intent data = new Intent();
            for (int i = 0; i < FIELDS.length; i++) data.putExtra(FIELDS[i], edits[i].getText().toString());
            setResult(RESULT_OK, data);
            finish();
        }));
        root.addView(button("Cancel", v -> {
            setResult(RESULT_CANCELED);
            finish();
        }));
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(listener);
        return b;
    }
}
