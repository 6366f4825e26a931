/*
 * Field-less marker type, distinguished from other events solely by class.
 */
package app.event2;

public final class ResultEvent {}
