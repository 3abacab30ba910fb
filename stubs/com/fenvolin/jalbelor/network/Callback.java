// Stand-in for the network library's callback types.
package com.fenvolin.jalbelor.network;

import com.fenvolin.jalbelor.network.api.IRequestError;

public interface Callback {

    interface CommonCallback<T> {

        void onSuccess(T result);

        void onCancel();

        void onFail(IRequestError error);

        void onFinished();
    }
}
