/*
 * Extends BackBlockListenerHandle and only forwards dispatchError unchanged to the inherited
 * default.
 */
package app.ability.params

import com.alibaba.ability.result.ErrorResult
import callback.BackBlockListenerHandle

interface ErrorResultListener : BackBlockListenerHandle {
    override fun dispatchError(result: ErrorResult) {
        super.dispatchError(result)
    }
}
