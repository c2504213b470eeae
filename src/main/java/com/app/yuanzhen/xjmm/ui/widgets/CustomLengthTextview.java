package com.app.yuanzhen.xjmm.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;

import java.util.regex.Pattern;

/**
 * @Description: 自定义长度的textview
 */
public class CustomLengthTextview extends TextView {

    String TAG = "CustomLengthTextview";
    /**
     * Same budget rule as CustomLengthEdittext: letters cost 1 and anything else costs 2. Default
     * is 10, overridden by the maxLength attribute.
     */
    private int MaxLength = 10;
    int lengthTemp = 0;
    String chat = "";

    public CustomLengthTextview(Context context) {
        super(context);
    }

    public CustomLengthTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomLengthTextview);
        MaxLength = a.getInteger(R.styleable.CustomLengthTextview_maxLength, 10);
        a.recycle();
    }

    public CustomLengthTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomLengthTextview);
        MaxLength = a.getInteger(R.styleable.CustomLengthTextview_maxLength, 10);
        a.recycle();
    }

    private void iniData() {

    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only growing edits are checked, so shrinking text is never trimmed. MaxLength is still 0
        // while the super constructor sets a layout's text, which is then left as it is.
        if (MaxLength > 0 && lengthAfter >= lengthBefore) {
            //只在增加的时候判断
            chat = text.toString();
            lengthTemp = 0;
            for (int i = 0; i < chat.length(); i++) {
                lengthTemp++;
                if (!isEnglish(chat.substring(i, i + 1))) {
                    lengthTemp++;
                }
                if (lengthTemp > MaxLength) {
                    // Keeps the characters before the one that first exceeds the budget. The
                    // setText call re-enters this method with text that now fits, so trimming
                    // stops there.
                    chat = chat.substring(0, i);
                    setText(chat);
                    return;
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
