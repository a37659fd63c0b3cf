/*
 * Holds only a constant: the entrance tag that callers put in the bean they post to open the post
 * page.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

/**
 * The post page ("POSTINFO_FRAGMENT") is not in the tree; its callers use only the entrance tag
 * they put in the PostInfoBean they post.
 */
class PostInfoFragment {
    companion object {
        /** Entrance tag of a post opened from the WeChat mini-program guide. */
        const val MINIPROGRAM_ENTRANCED = "miniprogram"
    }
}
