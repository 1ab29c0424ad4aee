/*
 * Callbacks for the stages of one chat launch, each given its OpenParams; interruption also
 * carries a reason string.
 */
package me.ele.imlogistics.im.chat.launcher;

public interface IMLaunchListener {
    void onStart(OpenParams params);

    void onInterrupted(OpenParams params, String reason);

    void onCompleted(OpenParams params);
}
