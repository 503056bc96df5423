/*
 * Batches request changes. Between startTransaction and finishTransaction, monitor entries only
 * mark themselves changed instead of running the base change handling, and cleanup is skipped.
 * finishTransaction walks a snapshot of the monitor entries, sends a clearing request for each
 * marked entry, and then leaves transaction mode.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.MonitorManager;
import com.obsavio.util.TransactionController;

public abstract class TransactionalWaveformProvider extends AbstractWaveformProvider implements TransactionController {

    private boolean transactionMode = false;

    public TransactionalWaveformProvider(MonitorManager monitorManager) {
        super(monitorManager);
    }

    protected void cleanup() {
        if (!transactionMode) {
            super.cleanup();
        }
    }

    public synchronized void startTransaction() {
        transactionMode = true;
    }

    public synchronized void finishTransaction() {
        forEachMonitorEntrySnapshot(new MonitorEntryHandler() {
            public void handleMonitorEntry(MonitorEntry monitorEntry) {
                ((TransactionalMonitorEntry) monitorEntry).sendRequestIfChanged();
            }
        });
        transactionMode = false;
    }

    protected abstract class TransactionalMonitorEntry extends MonitorEntry {
        private boolean changed = false;

        public TransactionalMonitorEntry(int monitorId) {
            super(monitorId);
        }

        public void sendRequest(boolean clear) {
            super.sendRequest(clear);
            // Clearing the mark here means an entry already sent is not sent again at
            // finishTransaction.
            changed = false;
        }

        protected void changed() {
            if (!transactionMode) {
                super.changed();
            } else {
                changed = true;
            }

        }

        private void sendRequestIfChanged() {
            if (changed) {
                sendRequest(true);
            }
        }
    }
}
