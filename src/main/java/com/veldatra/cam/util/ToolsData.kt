package com.veldatra.cam.util

/**
 * One partner app of the tools list: its title, its store package name and its icon address.
 */
class ToolsData private constructor(val title: String, val packageName: String, val imageUrl: String) {

    companion object {
        fun newInstance(title: String, packageName: String, imageUrl: String) = ToolsData(title, packageName, imageUrl)
    }
}
