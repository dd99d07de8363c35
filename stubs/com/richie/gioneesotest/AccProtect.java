// Stand-in for the phone's secure-storage (TEE) anti-theft service: the protected account record.
package com.richie.gioneesotest;

public class AccProtect {
    public String phone;
    public String uuid;
}
