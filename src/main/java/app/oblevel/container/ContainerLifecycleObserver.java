package app.oblevel.container;

import androidx.lifecycle.n_2;

/**
 * Has no members of its own beyond implementing n_2.
 */
public class ContainerLifecycleObserver implements n_2 {

}
