/*
 * Holds a video's name, file path and size, all as plain strings.
 */
package com.garsalio.cleaner.model

class Video {
    var name:String
    var path:String
    var size:String

    constructor(name: String, path: String, size: String) {
        this.name = name
        this.path = path
        this.size = size
    }
}
