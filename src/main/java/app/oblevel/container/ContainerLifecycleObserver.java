package app.oblevel.container;

import androidx.lifecycle.LifecycleOwner;

/**
 * Has no members of its own beyond implementing LifecycleOwner.
 */
public abstract class ContainerLifecycleObserver implements LifecycleOwner {

}
