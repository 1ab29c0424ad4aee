/*
 * Lets a slide say whether moving on is allowed, and react when refused.
 */
package github.paolorotolo.appintro;

public interface ISlidePolicy {

    boolean isPolicyRespected();

    void onUserIllegallyRequestedNextPage();
}
