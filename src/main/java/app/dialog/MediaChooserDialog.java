/*
 * Shows a bottom sheet that offers taking a photo, recording a video, picking from the phone, or
 * cancelling. The offered choices depend on the MIME types passed to newInstance. The views are
 * bound in onViewCreated, and setupOptions then hides the options the MIME list does not call for
 * and wires the click handlers. Every path reports exactly one Listener callback: a click reports
 * its own callback and sets chosen, and onDismiss reports cancel only when chosen is still false.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class MediaChooserDialog extends BottomSheetDialogFragment {
    /**
     * When InstrumentAPI reports support for a method's key, that method hands its arguments to
     * this object and skips the rest of its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    private TextView takePhotoView;
    private View takePhotoDivider;
    private TextView takeVideoView;
    private View takeVideoDivider;
    private TextView selectFromPhoneView;
    private TextView cancelView;

    /**
     * Held only in this field and not in the arguments, so an instance the system recreates has no
     * listener, and every callback below is then skipped.
     */
    private Listener listener;
    /**
     * Set before dismissing so that onDismiss can tell a handled choice from a back press, swipe
     * or outside tap, and does not report cancel a second time.
     */
    private boolean chosen;

    /**
     * Every exit that has already notified the listener goes through here. The state-loss variant
     * lets the dismissal run even after the host has saved its state.
     */
    private void onOptionChosen() {
        if (InstrumentAPI.support($surgeonFlag,"6")){$surgeonFlag.surgeon$dispatch("6",new Object[]{this});return;}

        chosen = true;
        dismissAllowingStateLoss();
    }

    private void setupOptions() {
        if (InstrumentAPI.support($surgeonFlag,"5")){$surgeonFlag.surgeon$dispatch("5",new Object[]{this});return;}


        String[] mime = null;
        if (getArguments() != null) {
            mime = getArguments().getStringArray("MIME");
        }
        boolean image = false;
        boolean video = false;
        boolean other = false;
        // A missing or empty MIME list leaves nothing to offer, so the sheet cancels itself at
        // once. With no listener it simply returns and leaves every option visible and unwired.
        if (mime == null || mime.length == 0) {
            if (listener != null) {
                listener.cancel();
                onOptionChosen();
            }
            return;
        }
        // Example: {"image/png", "application/pdf"} gives image=true and other=true, so only the
        // video row is hidden. {"video/mp4"} hides the photo row and also relabels the select
        // option.
        for (String m : mime) {
            if (m.startsWith("image/")) {
                image = true;
            } else if (m.startsWith("video/")) {
                video = true;
            } else if (TextUtils.equals(m, "*/*")) {
                // "*/*" accepts anything: keep every option available
                image = true;
                video = true;
                other = true;
                // No later type can change the result once all three flags are set.
                break;
            } else {
                other = true;
            }
        }

        if (!image) {
            takePhotoView.setVisibility(View.GONE);
            takePhotoDivider.setVisibility(View.GONE);
        }
        if (!video) {
            takeVideoView.setVisibility(View.GONE);
            takeVideoDivider.setVisibility(View.GONE);
        }
        // When only image or video types are accepted, picking from the phone amounts to picking
        // from the gallery, so the option gets a gallery-specific label.
        if ((image || video) && !other) {
            selectFromPhoneView.setText("从相册中选择");
        }

        takePhotoView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTakePhoto();
            }
            onOptionChosen();
        });
        takeVideoView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTakeVideo();
            }
            onOptionChosen();
        });
        selectFromPhoneView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectFromPhone();
            }
            onOptionChosen();
        });
        cancelView.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            }
            onOptionChosen();
        });
    }

    public static MediaChooserDialog newInstance(String[] mime, Listener listener) {
        if (InstrumentAPI.support($surgeonFlag,"1")){return (MediaChooserDialog) $surgeonFlag.surgeon$dispatch("1",new Object[]{mime,listener});}


        Bundle args = new Bundle();
        args.putStringArray("MIME", mime);
        MediaChooserDialog mediaChooserDialog = new MediaChooserDialog();
        mediaChooserDialog.setArguments(args);
        mediaChooserDialog.listener = listener;
        return mediaChooserDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (InstrumentAPI.support($surgeonFlag,"4")){$surgeonFlag.surgeon$dispatch("4",new Object[]{this,dialog});return;}

        super.onDismiss(dialog);
        if (!chosen) {
            if (listener != null) {
                listener.cancel();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag,"3")){$surgeonFlag.surgeon$dispatch("3",new Object[]{this,view,savedInstanceState});return;}


        takePhotoView = view.findViewById(ViewIds.take_photo);
        takePhotoDivider = view.findViewById(ViewIds.take_photo_divider);
        takeVideoView = view.findViewById(ViewIds.take_video);
        takeVideoDivider = view.findViewById(ViewIds.take_video_divider);
        selectFromPhoneView = view.findViewById(ViewIds.select_from_phone);
        cancelView = view.findViewById(ViewIds.cancel);
        setupOptions();
    }

    public void showDialog(FragmentManager activityStack) {
        if (InstrumentAPI.support($surgeonFlag,"7")){$surgeonFlag.surgeon$dispatch("7",new Object[]{this,activityStack});return;}


        // The simple class name serves as the fragment tag.
        show(activityStack, getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag,"2")){return (View) $surgeonFlag.surgeon$dispatch("2",new Object[]{this,inflater,container,savedInstanceState});}


        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(LayoutIds.hc_hb_activity_file_chooser, container, false);
    }

    public interface Listener {
        void onTakePhoto();

        void onTakeVideo();

        void onSelectFromPhone();

        void cancel();
    }
}
