/*
 * Edit box that cuts its text once a weighted length exceeds MaxLength, where each ASCII letter
 * costs 1 and any other character costs 2. The check runs in onTextChanged on every growing edit;
 * trimming calls setText, which fires onTextChanged again with shorter text and so is not checked.
 */
package com.app.yuanzhen.xjmm.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * @Description: 可控制长度输入框
 */
public class CustomLengthEdittext extends EditText {

    String TAG = "CustomLengthEdittext";
    /**
     * Weighted budget, default 10; set through setMaxLength.
     */
    private int MaxLength = 10;
    int lengthTemp = 0;
    String chat = "";

    public CustomLengthEdittext(Context context) {
        super(context);
    }


    public CustomLengthEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLengthEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only growing edits are checked, so deleting text never triggers trimming. MaxLength is
        // still 0 while the super constructor sets a layout's text, which is then left as it is.
        if (MaxLength > 0 && lengthAfter >= lengthBefore) {
            //只在增加的时候判断
            chat = text.toString();
            // Worked example: with MaxLength 10, "abc" followed by four CJK characters reaches 11
            // at index 6, so the text becomes "abc" plus three CJK characters, weight 9.
            lengthTemp = 0;

            for (int i = 0; i < chat.length(); i++) {
                lengthTemp++;
                // Only a single ASCII letter matches, so digits, spaces and punctuation also cost
                // 2.
                if (!isEnglish(chat.substring(i, i + 1))) {
                    lengthTemp++;
                }
                if (lengthTemp > MaxLength) {
                    chat = chat.substring(0, i);
                    setText(chat);

                    // The cursor goes just past the edit start when that lies inside the kept
                    // text, otherwise to the end of the kept text.
                    if (start + 1 < i) {
                        setSelection(start + 1);
                    } else {
                        setSelection(i);
                    }
                    break;
                }
            }

        }
    }

    public boolean isEnglish(String word) {
        Pattern p = Pattern.compile("[a-zA-Z]");
        return p.matcher(word).find();
    }


    public void setMaxLength(int MaxLength) {
        this.MaxLength = MaxLength;
    }
}
