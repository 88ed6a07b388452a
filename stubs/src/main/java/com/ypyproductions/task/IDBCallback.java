// Stand-in for com.ypyproductions.task.IDBCallback (the ypyproductions helper library is not
// served): one queued database action, run by DBListExcuteAction.
package com.ypyproductions.task;

public interface IDBCallback {

    void onAction();
}
