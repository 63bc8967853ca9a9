/*
 * Shows a screen with a transparent window background that collects either an e-mail address or a
 * phone number, chosen by boolean extras in the launching intent. A qgPayload bundle can supply
 * the title, message, hint and required digit count. Two overlapping send buttons double as a
 * validity indicator. The black one appears only for valid input; it stores the value through
 * Coordinator.collectAttribute and closes the screen. The white one shows for invalid input and
 * only displays a toast. Layouts and view ids are looked up by name at runtime.
 */
package com.minevel.aiqua.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes an e-mail address or phone number as input from the user.
 */
public class QuickReplyActivity extends Activity {
    private String hintText;
    /**
     * Holds shareEmail, sharePhoneNumber or unknown. With unknown, no listeners or click handlers
     * are attached, so neither button does anything.
     */
    private String shareType;
    /**
     * The required phone length, 10 unless qgNumDigits overrides it. It serves both as the input
     * length cap and as the exact length that enables sending.
     */
    private int digitCount = 10;

    private int getResourceId(String id, String type) {
        // Resolves a resource by name in the host app's package. getIdentifier returns 0 when no
        // resource with that name and type exists.
        return getResources().getIdentifier(id, type, getPackageName());
    }

    private boolean isValidEmail(String mail) {
        if (mail == null || "".equals(mail))
            return false;
        String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(mail);
        return matcher.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the notification posted under this fixed id as soon as the screen opens.
        NotificationJobIntentService.cancelNotification(this, 281739);
        setContentView(getResourceId("activity_quick_reply", "layout"));
        final ImageButton sendWhiteButton = (ImageButton) findViewById(
                getResourceId("send_btn_white", "id")
        );
        final ImageButton sendBlackButton = (ImageButton) findViewById(
                getResourceId("send_btn_black", "id")
        );
        // The field starts empty, so only the white button, which marks invalid input, is visible
        // at first.
        sendBlackButton
                .setVisibility(View.INVISIBLE);
        final EditText editText =
                (EditText) findViewById(getResourceId("edit_text", "id"));
        Intent intent = getIntent();

        // If both extras are set, the e-mail mode wins because it is checked first.
        if (intent.getBooleanExtra("shareEmail", false)) {
            this.shareType = "shareEmail";
            this.hintText = "Enter your e-mail address";
        } else if (intent.getBooleanExtra("sharePhoneNumber", false)) {
            this.shareType = "sharePhoneNumber";
            this.hintText = "Enter your 10 digit phone number";
        } else {
            this.shareType = "unknown";
        }

        Bundle qgPayload = intent.getBundleExtra("qgPayload");
        if (qgPayload != null) {
            ((TextView)findViewById(getResourceId("title", "id")))
                    .setText(qgPayload.getString("title"));
            ((TextView)findViewById(getResourceId("message", "id")))
                    .setText(qgPayload.getString("message"));
            String hint = qgPayload.getString("qgHint");
            // A missing qgHint keeps the default hint chosen above. In unknown mode with no
            // qgHint, hintText remains null.
            this.hintText = hint == null ? this.hintText : hint;
            // getInt falls back to 10 when the key is missing, matching the field's initial value.
            this.digitCount = qgPayload.getInt("qgNumDigits", 10);
        }
        editText.setHint(this.hintText);

        if ("shareEmail".equals(shareType)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The whole text is revalidated after every edit, so the visible button always
                    // reflects the current content.
                    String enteredText = editText.getText().toString();
                    if (isValidEmail(enteredText)) {
                        sendWhiteButton.setVisibility(View.INVISIBLE);
                        sendBlackButton.setVisibility(View.VISIBLE);
                    } else {
                        sendWhiteButton.setVisibility(View.VISIBLE);
                        sendBlackButton.setVisibility(View.INVISIBLE);
                    }
                }
            });

            final Coordinator e1 = Coordinator.getInstance(QuickReplyActivity.this);
            sendBlackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String enteredText = editText.getText().toString();
                    // Only reachable while the black button is visible, which means the text last
                    // matched the e-mail pattern. INVISIBLE views receive no taps.
                    e1.collectAttribute("qgEmail", enteredText);
                    QuickReplyActivity.this.finish();
                }
            });
            sendWhiteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(QuickReplyActivity.this,
                            "E-Mail format is incorrect.",
                            Toast.LENGTH_LONG).show();
                }
            });
        } else if ("sharePhoneNumber".equals(shareType)) {
            // The filter blocks input beyond digitCount, so the length check below only ever sees
            // lengths up to that value.
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(this.digitCount)
            });

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Keeps the soft keyboard showing while the number field has focus.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        new Handler(getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            }
                        }, 100);
                    }
                }
            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the length is tested, not the characters. With digitCount 10, ten
                    // characters show the black button and nine show the white one.
                    if (s.length() == digitCount) {
                        sendWhiteButton.setVisibility(View.INVISIBLE);
                        sendBlackButton.setVisibility(View.VISIBLE);
                    } else {
                        sendWhiteButton.setVisibility(View.VISIBLE);
                        sendBlackButton.setVisibility(View.INVISIBLE);
                    }
                }
            });

            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // The keyboard's send action goes through the same button that matches the
                    // current validity, so it behaves exactly like a tap: it stores the number or
                    // shows the toast.
                    if (i == EditorInfo.IME_ACTION_SEND) {
                        if (editText.getText().length() == digitCount) {
                            sendBlackButton.performClick();
                        } else {
                            sendWhiteButton.performClick();
                        }
                        // true consumes only the send action. Any other editor action is left to
                        // default handling.
                        return true;
                    }
                    return false;
                }
            });

            final Coordinator e1 = Coordinator.getInstance(QuickReplyActivity.this);
            sendBlackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String enteredText = editText.getText().toString();
                    // The number is stored as a long, so leading zeros do not survive; for
                    // example, 0123456789 is stored as 123456789.
                    e1.collectAttribute("qgPhoneNumber", Long.parseLong(enteredText));
                    QuickReplyActivity.this.finish();
                }
            });
            sendWhiteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(QuickReplyActivity.this,
                            "Number must be " + digitCount + " digits long",
                            Toast.LENGTH_LONG).show();
                }
            });
        }
        // A transparent window background lets the screen underneath show around the layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
