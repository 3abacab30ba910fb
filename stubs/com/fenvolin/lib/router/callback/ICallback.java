// Stand-in for the router library's route callback type.
package com.fenvolin.lib.router.callback;

public interface ICallback {
}
