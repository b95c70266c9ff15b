// Stand-in for TakePhoto 4.x (not served here): asked before each TakePhoto call whether the
// call may run now.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
