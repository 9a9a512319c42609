/*
 * Collects a name and password from a registration form, validates them, saves them to private
 * shared preferences and returns the name to the calling activity. The confirm field's Done key
 * runs the same handler as the button, and validation stops at the first failure, marking that
 * field red and showing a message.
 */
package fenvedex.masterpasswordmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import fenvedex.masterpasswordmanager.others.appFunction;

public class RegistrationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        //Do submit on action done of confirm password editText.
        EditText conf = (EditText) findViewById(R.id.editTextConfirm);
        // Pressing Done runs the same registration as the button; the root view only fills the
        // parameter, which registration never reads.
        conf.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    registration(getWindow().getDecorView().getRootView());
                }
                // Returning false leaves the keyboard's default Done handling in place.
                return false;
            }
        });

    }

    public void registration(View Button) {
        EditText aname = (EditText) findViewById(R.id.editTextName);
        EditText pass = (EditText) findViewById(R.id.editTextPassword);
        EditText conf = (EditText) findViewById(R.id.editTextConfirm);
        TextView errorTxt = (TextView) findViewById(R.id.txterror);

        // Resetting every icon first clears red marks from an earlier failed attempt.
        aname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_name_icon, 0, 0, 0);
        pass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_lock_icon, 0, 0, 0);
        conf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_lock_icon, 0, 0, 0);

        String n = aname.getText().toString();
        String p1 = pass.getText().toString();
        String p2 = conf.getText().toString();

        // Only the first failing check is reported; an empty name with a two-character password
        // shows just the name error.
        if (n.length() == 0) {
            aname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_name_icon_red, 0, 0, 0);
            errorTxt.setText("* Name Should not be empty");
        } else if (p1.length() < 4) {
            pass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_lock_icon_red, 0, 0, 0);
            errorTxt.setText("* Password should have minimum 4 characters");
        } else if (!p1.equals(p2)) {
            conf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_lock_icon_red, 0, 0, 0);
            errorTxt.setText("* Passwords do not match");
        } else {
            // Each value uses its own editor and commit, so the writes are saved one after
            // another, not as one unit.
            SharedPreferences settings = getSharedPreferences("PasswordSetting", Context.MODE_PRIVATE);
            settings.edit().putString("name", n).commit();
            appFunction.putPassword(settings.edit(), p1).commit();
            settings.edit().putBoolean("first_start", false).commit();

            // The name returns under "name1" with RESULT_OK; failed validation keeps the screen
            // open and sets no result.
            Intent output = new Intent();
            output.putExtra("name1", n);
            setResult(RESULT_OK, output);
            finish();
        }

    }
}
