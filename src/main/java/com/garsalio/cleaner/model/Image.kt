/*
 * Holds an image's file path and size, both kept as strings.
 */
package com.garsalio.cleaner.model

class Image {
    var path:String
    var size:String

    constructor(path: String, size: String) {
        this.path = path
        this.size = size
    }
}
