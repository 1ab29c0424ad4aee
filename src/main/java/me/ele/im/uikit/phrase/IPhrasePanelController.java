package me.ele.im.uikit.phrase;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import java.util.ArrayList;
import me.ele.im.base.material.EIMMaterialLoader;
import me.ele.im.base.phrase.Phrase;

public interface IPhrasePanelController {
    void UTClickEditPhrases();

    void UTExposureEditPhrases();

    void UTExposurePhrases();

    void attach(FrameLayout parentView);

    ArrayList<String> getFixPhrase();

    void onEditPhraseClick();

    void onPhraseClick(String phrase, int location);

    void onPhraseDeleted(Phrase phrase);

    void onPhraseUpdated(Phrase phrase);

    void setup(Context context, Intent config, EIMMaterialLoader materialLoader);

    void refreshPhrase();
}
