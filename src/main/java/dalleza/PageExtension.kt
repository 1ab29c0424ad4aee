/*
 * Declares page extensions as the page lifecycle callbacks, adding no members.
 */
package dalleza

import com.taobao.themis.kernel.extension.page.PageLifecycle

interface PageExtension : PageLifecycle
