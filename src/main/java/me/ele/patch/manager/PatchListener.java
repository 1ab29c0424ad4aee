/*
 * Callbacks for a patch check: a new patch with its details, or none.
 */
package me.ele.patch.manager;

import me.ele.patch.model.PatchInfo;

public interface PatchListener {

  void onNewPatch(PatchInfo patchInfo);

  void onNoPatch();
}
