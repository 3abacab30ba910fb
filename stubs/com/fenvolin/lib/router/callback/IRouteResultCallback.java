// Stand-in for the router library's route result callback type.
package com.fenvolin.lib.router.callback;

public interface IRouteResultCallback extends ICallback {
}
