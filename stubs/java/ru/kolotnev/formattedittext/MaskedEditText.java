/*
 * Stand-in for the FormattedEditText library's MaskedEditText (not served here), written from its
 * callers: an EditText with a mask where '9' is a digit slot; the text always shows the mask, typed
 * digits fill the slots in order and '_' marks a slot still empty.
 */
package ru.kolotnev.formattedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {

    private String mask;
    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRawInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                format(s);
            }
        });
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
        format(getText());
    }

    private void format(Editable text) {
        if (formatting || mask == null || text == null) {
            return;
        }
        String digits = text.toString().replaceAll("[^0-9]", "");
        StringBuilder shown = new StringBuilder();
        int next = 0;
        int cursor = 0;
        for (char slot : mask.toCharArray()) {
            if (slot != '9') {
                shown.append(slot);
            } else if (next < digits.length()) {
                shown.append(digits.charAt(next++));
                cursor = shown.length();
            } else {
                shown.append('_');
            }
        }
        formatting = true;
        text.replace(0, text.length(), shown);
        setSelection(cursor);
        formatting = false;
    }
}
