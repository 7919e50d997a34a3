package com.prinera.yovoplugin;

/**
 * The host's listener, handed to DevInfo's constructor.
 */
public interface IOnClient {
    // 0 = granted, 1 = denied
    void OnCheckPermissionCamera(int response);
    void OnGetClientID(String clientID);
    void OnInstallRefferer(String utm);
}
