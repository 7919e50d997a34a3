// Stand-in for Huawei HMF's Task (com.huawei.hmf:tasks): an asynchronous call's outcome, handed to
// its listeners on the main looper.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult m_result;
    private final Exception m_exception;

    /** Stand-in only: the outcome the call came to (null exception = success). */
    public Task(TResult _result, Exception _exception) {
        m_result = _result;
        m_exception = _exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> _listener) {
        if (m_exception == null)
            new Handler(Looper.getMainLooper()).post(() -> _listener.onSuccess(m_result));
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener _listener) {
        if (m_exception != null)
            new Handler(Looper.getMainLooper()).post(() -> _listener.onFailure(m_exception));
        return this;
    }
}
