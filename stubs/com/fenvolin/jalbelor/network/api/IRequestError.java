// Stand-in for the network library's error type.
package com.fenvolin.jalbelor.network.api;

public interface IRequestError {

    int getSubCode();

    int getHttpErrorCode();

    String getResult();

    String getDescription();

    int getApiErrorCode();

    String getALLResult();

    String getErrorMsg();

    boolean isApiError();
}
