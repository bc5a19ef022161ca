package com.caldevel.toolkit.recipe;

/**
 * Enrolment listener handed in through {@link ToolConfig}; no member is called in the project.
 */
public interface IEnrollListener {
}
