/*
 * Mutable record for one document file, holding its name, path, size text and a selection flag.
 * The name accessors are spelled getFilename and setFilename.
 */
package com.garsalio.cleaner.model;

public class DocumentModel {
    String fileName;
    String filePath;
    boolean selected;
    String fileSize;

    /**
     * The parameters come in the order name, path, size, selected.
     */
    public DocumentModel(String fileName, String filePath, String fileSize,boolean selected) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.selected = selected;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFilename() {
        return fileName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilename(String fileName) {
        this.fileName = fileName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
