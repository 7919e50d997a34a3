// Stand-in for Huawei HMF's OnSuccessListener (com.huawei.hmf:tasks).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
