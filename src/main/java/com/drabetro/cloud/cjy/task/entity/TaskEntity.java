package com.drabetro.cloud.cjy.task.entity;

/**
 * EventBus event: a task was completed.
 */
public class TaskEntity {
}
