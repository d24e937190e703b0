/*
 * Groups Instruction objects into one run that shares a section code and level. Callers build a
 * group, then append instructions, and the list keeps the order in which they were appended.
 */
package com.galvetro.sdk.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The instructions that follow each other on one section and level.
 */
public class InstructionGroup {
    private final String section;
    private final int level;
    private final List<Instruction> instructions = new ArrayList<>();

    public InstructionGroup(String section, int level) {
        this.section = section;
        this.level = level;
    }

    public String getSection() {
        return section;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns the live list, so a caller's changes alter the group.
     */
    public List<Instruction> getInstructions() {
        return instructions;
    }

    /**
     * Adds to the end without checking that the instruction's section or level matches the
     * group's.
     */
    public void appendInstruction(Instruction instruction) {
        instructions.add(instruction);
    }
}
