// Stand-in for the network adapter's failure of a synchronous request.
package com.fenvolin.android.kdnetworkadapter.exception;

public class SyncRequestException extends RuntimeException {

    private final int code;
    private final int subCode;
    private final String data;
    private final String description;
    private final String remote;

    public SyncRequestException(int code, int subCode, String data, String description, String remote) {
        super(description);
        this.code = code;
        this.subCode = subCode;
        this.data = data;
        this.description = description;
        this.remote = remote;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getRemote() {
        return remote;
    }
}
