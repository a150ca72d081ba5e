select nextval('common.seq_async_export_job') as JOB_ID
