package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.R;

/**
 * Asks for the text of a bubble. "Done" hands the bubble and the typed text to the
 * CompleteCallBack and closes the dialog.
 */
public class BubbleInputDialog extends Dialog {

    public interface CompleteCallBack {
        void onComplete(View view, String content);
    }

    private final EditText input;
    private CompleteCallBack completeCallBack;
    private BubbleTextView bubbleTextView;

    public BubbleInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bubble_input);
        input = findViewById(R.id.et_bubble_input);
        findViewById(R.id.tv_action_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (completeCallBack != null && bubbleTextView != null) {
                    completeCallBack.onComplete(bubbleTextView, input.getText().toString());
                }
                dismiss();
            }
        });
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    /** Sets the bubble the text is for. Another bubble than last time starts with an empty field. */
    public void setBubbleTextView(BubbleTextView bubbleTextView) {
        if (bubbleTextView != this.bubbleTextView) {
            input.setText("");
        }
        this.bubbleTextView = bubbleTextView;
    }
}
