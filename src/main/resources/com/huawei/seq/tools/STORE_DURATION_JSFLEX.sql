select title, store_duration from pms.cfg_store_duration where title is not null
