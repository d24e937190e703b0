package com.belrozo.videobox.conference.model.data;

/**
 * Result of a conference command: which command changed status.
 */
public class ConfCmdResult {
    /**
     * Raw command code; toString prints it for logs.
     */
    private final int cmd;

    public ConfCmdResult(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }

    @Override
    public String toString() {
        return "ConfCmdResult{cmd=" + cmd + '}';
    }
}
