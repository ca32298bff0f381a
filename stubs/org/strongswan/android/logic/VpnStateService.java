// Stand-in for the VPN engine's state service: no tunnel is made; connect and
// disconnect only walk through the states and tell the listeners.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;

import java.util.ArrayList;
import java.util.List;

public class VpnStateService extends Service {
    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VpnStateListener> listeners = new ArrayList<>();
    private State state = State.DISABLED;
    private ErrorState errorState = ErrorState.NO_ERROR;
    private VpnProfile profile;
    // Bumped on every connect/disconnect so a stale posted step is skipped
    private long generation;

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public enum ErrorState {
        NO_ERROR,
        AUTH_FAILED,
        PEER_AUTH_FAILED,
        LOOKUP_FAILED,
        UNREACHABLE,
        GENERIC_ERROR
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerListener(VpnStateListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregisterListener(VpnStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public synchronized State getState() {
        return state;
    }

    public synchronized ErrorState getErrorState() {
        return errorState;
    }

    public synchronized VpnProfile getProfile() {
        return profile;
    }

    // Loads the profile named by "_uuid"; CONNECTING now, CONNECTED once posted
    public void connect(Bundle profileInfo, boolean fromScratch) {
        // fromScratch is ignored in this stub, while strongSwan's service uses it to tell a new or
        // manual connection from an automatic retry.
        String uuid = profileInfo != null ? profileInfo.getString("_uuid") : null;
        VpnProfileDataSource source = new VpnProfileDataSource(this).open();
        VpnProfile found = source.getVpnProfile(uuid);
        source.close();
        final long current;
        synchronized (this) {
            current = ++generation;
            profile = found;
            if (found == null) {
                state = State.DISABLED;
                errorState = ErrorState.GENERIC_ERROR;
            } else {
                state = State.CONNECTING;
                errorState = ErrorState.NO_ERROR;
            }
        }
        notifyListeners();
        if (found != null) {
            // CONNECTED follows with no authentication step, so the only error this stub ever sets
            // is GENERIC_ERROR, for a missing or unknown uuid; in strongSwan the daemon's reports
            // also set AUTH_FAILED, PEER_AUTH_FAILED, LOOKUP_FAILED and UNREACHABLE.
            moveLater(current, State.CONNECTED);
        }
    }

    // DISCONNECTING now, DISABLED once posted
    public void disconnect() {
        final long current;
        synchronized (this) {
            current = ++generation;
            state = State.DISCONNECTING;
            errorState = ErrorState.NO_ERROR;
        }
        notifyListeners();
        moveLater(current, State.DISABLED);
    }

    private void moveLater(final long expected, final State next) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (VpnStateService.this) {
                    if (generation != expected) {
                        return;
                    }
                    state = next;
                }
                notifyListeners();
            }
        });
    }

    // Tells the listeners on the main thread, over a copy of the list
    private void notifyListeners() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners();
                }
            });
            return;
        }
        List<VpnStateListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (VpnStateListener listener : copy) {
            listener.stateChanged();
        }
    }
}
