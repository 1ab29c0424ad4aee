/*
 * Extends q_2 and nests a String-wrapping value class and an empty abstract base class.
 */
package page.view

import com.taobao.themis.kernel.extension.page.q_2

/**
 * 页面扩展接口
 */
interface PageExtension : q_2 {
    @JvmInline
    value class ValueHolder(val value: String)

    abstract class BaseHolder
}
