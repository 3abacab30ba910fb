// Stand-in for the host framework's marker type of its services.
package com.qualator.framework.service;

public interface ILocalService {
}
