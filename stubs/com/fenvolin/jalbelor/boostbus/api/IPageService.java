// Stand-in for the boostbus module's page service type.
package com.fenvolin.jalbelor.boostbus.api;

import com.qualator.framework.service.ILocalService;

public interface IPageService extends ILocalService {
}
