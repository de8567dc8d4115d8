/*
 * Mutable record for one audio file, holding its name, path, size text and a selection flag that a
 * list can toggle.
 */
package com.garsalio.cleaner.model;

public class AudioModel {
    String fileName;
    String filePath;
    boolean selected;
    String fileSize;

    /**
     * The parameters come in the order name, path, size, selected, which is not the order the
     * fields are declared in.
     */
    public AudioModel(String fileName, String filePath,  String fileSize,boolean selected) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.selected = selected;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
