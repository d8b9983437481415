/*
 * Builds and shows a consent dialog from values given through chained setters, then routes each
 * tap to one EventListener: the two link ranges in the message call agreementClick and
 * privacyClick, and the buttons call cancelClick and confirmClick. Create must come after every
 * setter, because it reads them only once, and getAlert returns null until Create has run. The
 * dialog is not cancelable, so back and outside touches don't close it and only the listener's
 * handling of a button decides what follows.
 */
package my.applicationdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds the privacy-consent dialog: a title, the text with the agreement and privacy links at the
 * given positions, and a cancel and a confirm button, each reported to the EventListener.
 */
public class PrivacyWindow {

    public interface EventListener {
        void cancelClick();

        void confirmClick();

        void agreementClick();

        void privacyClick();
    }

    private String title;
    private String privacy;
    private String cancel;
    private String confirm;
    /**
     * Character offsets into the privacy text, start inclusive and end exclusive: in "Read the
     * Agreement" the range 9 to 18 covers "Agreement". Each range must lie within the text, or
     * setSpan throws.
     */
    private int agreementStart, agreementEnd, privacyStart, privacyEnd;
    private EventListener listener;
    private AlertDialog alert;

    public PrivacyWindow setTitle(String title) {
        this.title = title;
        return this;
    }

    public PrivacyWindow setPrivacy(String privacy) {
        this.privacy = privacy;
        return this;
    }

    public PrivacyWindow setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public PrivacyWindow setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public PrivacyWindow setAgreementPos(int start, int end) {
        agreementStart = start;
        agreementEnd = end;
        return this;
    }

    public PrivacyWindow setPrivacyPos(int start, int end) {
        privacyStart = start;
        privacyEnd = end;
        return this;
    }

    public PrivacyWindow setPrivacyEvent(EventListener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog getAlert() {
        return alert;
    }

    public PrivacyWindow Create(Activity activity) {
        SpannableString text = new SpannableString(privacy);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.agreementClick();
            }
        }, agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.privacyClick();
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // show() runs inside the chain so the message view exists before the link movement method
        // is attached just after; without that method the links are drawn but tapping them does
        // nothing.
        alert = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(false)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancelClick();
                    }
                })
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirmClick();
                    }
                })
                .show();
        ((TextView) alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
