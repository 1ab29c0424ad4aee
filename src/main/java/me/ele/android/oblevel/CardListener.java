package me.ele.android.oblevel;

import android.view.View;

/**
 * Told about the views the page engine creates (ObleVelInitializer.instance): background and float
 * card views, and the loading view of a page.
 */
public interface CardListener {

    void onCardCreated(View cardView);

    void onCardViewCreated(View cardView);

    void onViewCreated(View view);
}
