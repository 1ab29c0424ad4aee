/*
 * Holds at most one interceptor for a page and relays close requests to a listener. o0 stores the
 * interceptor only when it is an i0_2, G clears it only when it equals the stored one, and
 * interceptorAttached reports the flag that both keep in step. Key-down events go to the stored
 * interceptor, if there is one.
 */
package page.control

import com.taobao.themis.kernel.TMSBackPressedType
import com.taobao.themis.kernel.extension.page.i0_2
import com.taobao.themis.kernel.extension.page.i_2
import com.taobao.themis.kernel.extension.page.l_2
import com.taobao.themis.kernel.extension.page.p_2
import com.taobao.themis.kernel.page.ITMSPage
import com.taobao.themis.kernel.page.c_2

class PageInterceptorController(page: ITMSPage) : PageHost, p_2, i_2 {
    private val page: ITMSPage
    private var activeInterceptor: i0_2? = null
    private var interceptorEnabled: Boolean = false
    private var onCloseListener: PageHost.OnCloseListener? = null

    init {
        this.page = page
    }

    override fun setOnCloseListener(listener: PageHost.OnCloseListener) {
        onCloseListener = listener
    }

    /**
     * Every back press is reported as not handled, whatever its type.
     */
    override fun onBackPressed(type: TMSBackPressedType): Boolean {
        return false
    }

    override fun onKeyDown() {
        activeInterceptor?.C(page, TMSBackPressedType.ON_KEY_DOWN)
    }

    override fun getBusinessId(): String? {
        // Uses the business id from the page's l_2 extension and falls back to c_2.a(page) when
        // the extension or its id is null.
        return page.l(l_2::class.java)?.getBusinessId()
            ?: c_2.a(page)
    }

    override fun o0(interceptor: p_2.b_2) {
        if (interceptor is i0_2) {
            activeInterceptor = interceptor
            interceptorEnabled = true
        }
    }

    override fun G(interceptor: p_2.b_2) {
        // Passing anything other than the stored interceptor leaves the state unchanged.
        if (interceptor == activeInterceptor) {
            activeInterceptor = null
            interceptorEnabled = false
        }
    }

    override val interceptorAttached: Boolean
        get() = interceptorEnabled

    override fun closePage() {
        // Does nothing until setOnCloseListener has been called.
        onCloseListener?.onClose()
    }
}
