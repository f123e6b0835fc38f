/*
 * Carries no data; the home test posts an instance on EventBus as an event.
 */
package com.drabetro.cloud.cjy.task.entity;

public class TaskEntity {
}
