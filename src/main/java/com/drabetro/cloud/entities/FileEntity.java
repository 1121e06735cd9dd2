package com.drabetro.cloud.entities;

/**
 * An uploaded file: url is the server's address for it, path the local file it came from and
 * file_identifier its kind (e.g. "image").
 */
public class FileEntity {
    public String url;
    public String path;
    public String file_identifier;
}
