package com.garrilix.yundong.Bean;

/**
 * Asks for the task list to be fetched again.
 */
public class GetTaskListEvent {
}
