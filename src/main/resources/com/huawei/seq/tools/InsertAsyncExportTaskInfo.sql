insert into common.tbl_async_export_task
    (task_id, user_name, user_id, task_name, search_sql, search_form, search_dbtype, export_filetype,
     task_state, task_run_info)
values
    ('$@taskId$', '$@userName$', '$@userId$', '$@taskName$', '$@searchSql$', '$@searchForm$',
     '$@searchDbType$', '$@exportFileType$', $@taskState$, '$@taskRunInfo$')
